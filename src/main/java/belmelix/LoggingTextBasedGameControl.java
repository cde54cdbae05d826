/*
 * Extends the text control so every answer it returns is also printed as one line on a log stream,
 * the line-per-request format the replay control reads back.
 */
package belmelix;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class LoggingTextBasedGameControl<GM>
     extends SimpleTextBasedGameControl<GM> {

  private PrintStream logOut;

  public LoggingTextBasedGameControl(String pn, SimpleTextView v, OutputStream logos) {
    super(pn, v);
    logOut = new PrintStream(logos);
  }

  public LoggingTextBasedGameControl(String pn, InputStream is, OutputStream os, SimpleTextView v, OutputStream logos) {
    super(pn, is, os, v);
    logOut = new PrintStream(logos);
  }

  protected void logResult(String result) {
    logOut.println(result);
  }

  @Override
  public String handleInputRequest(GM gm, String request) {
    String result = super.handleInputRequest(gm, request);
    // The parent prints the prompt and reads the answer first; only the returned answer is logged,
    // not the request.
    logOut.println(result);
    return result;
  }
}
