/*
 * Answers each input request by printing a text view of the model if one was given, then the
 * player's name and the request, and returning the next line read from its input; game events are
 * printed on its output.
 */
package belmelix;

import apcsgame.GameControl;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Scanner;

/** Implementation of the GameControl interface that by default takes input from System.in and
 * outputs to System.out, plus incorporates a GameView.
 */
public class SimpleTextBasedGameControl<GM>
     implements GameControl<GM> {

  private PrintStream out;
  private Scanner in;
  private String playerName;
  /**
   * Shared by every instance built over System.in, since separate Scanners on System.in would each
   * buffer ahead and take lines meant for another player.
   */
  private final static Scanner keyboard = new Scanner(System.in);
  private SimpleTextView<GM> view;

  public SimpleTextBasedGameControl(String pn, SimpleTextView<GM> v) {
    initialize(pn, System.in, System.out, v);
  }

  public SimpleTextBasedGameControl(String pn, InputStream is, OutputStream os, SimpleTextView<GM> v) {
    initialize(pn, is, os, v);
  }

  private void initialize(String pn, InputStream is, OutputStream os, SimpleTextView<GM> v) {
    out = new PrintStream(os);
    // Identity test: only System.in itself uses the shared keyboard Scanner; any other stream,
    // even one wrapping System.in, gets its own.
    if (is==System.in) {
      in = keyboard;
    }
    else {
      in = new Scanner(is);
    }
    playerName = pn;
    view = v;
  }

  @Override
  public String handleInputRequest(GM m, String request) {
    if (view!=null) {
      view.print(m);
    }
    out.println(playerName+": "+request);
    // Blocks until a line arrives; Scanner.nextLine throws NoSuchElementException once the input
    // has ended.
    return in.nextLine();
  }

  @Override
  public void handleGameEvent(GM m, String event) {
    out.println(event);
  }

  @Override
  public String getPlayerName() {
    return playerName;
  }
}
