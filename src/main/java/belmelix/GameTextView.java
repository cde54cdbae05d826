package belmelix;

import apcsgame.GameView;

/**
 * Instances of GameTextViews are used as user interfaces of
 * games for display of the user interface in text form.
 * In general, these should print on System.out.
 */
public interface GameTextView <GM> extends GameView<GM> {

  /** Print the state of a GameModel.
   *
   * @param m - The GameModel to print.
   */
  public void print(GM m);
}
