package apcsgame;

/**
 * Stand-in for the apcsgame course library (not served by any registry):
 * marks a class that shows a game model to a player.
 */
public interface GameView<GM> {
}
