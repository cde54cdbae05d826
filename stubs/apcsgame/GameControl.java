package apcsgame;

/**
 * Stand-in for the apcsgame course library (not served by any registry):
 * how a game model reaches one of its players.
 */
public interface GameControl<GM> {

  /** Ask the player for an answer.
   *
   * @param model   the game that asks.
   * @param request what is asked.
   * @return the player's answer.
   */
  public String handleInputRequest(GM model, String request);

  /** Tell the player of something that happened in the game.
   *
   * @param model the game.
   * @param event what happened.
   */
  public void handleGameEvent(GM model, String event);

  /** @return the name of the player. */
  public String getPlayerName();
}
