package apcsgame;

/**
 * Stand-in for the apcsgame course library (not served by any registry):
 * a turn-based game that its players take part in through GameControls.
 */
public interface GameModel {

  /** Add a player to the game.
   *
   * @param name    the player's name.
   * @param control what the game asks for that player's answers and tells its events.
   */
  public void addPlayer(String name, GameControl control);

  /** Set the game up before it is played.
   *
   * @param seed the seed of the game's randomness.
   */
  public void initialize(long seed);

  /** Play the game to its end. */
  public void play();
}
