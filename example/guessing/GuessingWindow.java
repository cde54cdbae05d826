/*
 * Links the game thread and the Swing event thread for one player. The game thread blocks in
 * handleInputRequest on this object's monitor until handleKeyTyped, called for each key typed in
 * the window, queues a finished line on Enter and wakes it. Typed keys build the line in a buffer.
 * paint draws the player's name, each guess the model holds, the pending request, the typed text
 * and the last event. Every method that touches the mutable state is synchronized on the instance.
 */
package guessing;

import apcsgamecontrolview.GameControlView;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A player's window onto a GuessingGame: it shows the guesses so far, the
 * request it waits on and what the player types; Enter sends the answer.
 */
public class GuessingWindow implements GameControlView<GuessingGame> {

  private final String playerName;
  private final StringBuilder typed = new StringBuilder();
  private final LinkedList<String> answers = new LinkedList<>();
  private String request;
  private String lastEvent = "";

  public GuessingWindow(String playerName) {
    this.playerName = playerName;
  }

  /** Wait, on the game's thread, until the player answers with Enter. */
  @Override
  public synchronized String handleInputRequest(GuessingGame model, String request) {
    this.request = request;
    // A loop rather than a single wait covers spurious wakeups and logged interrupts, and an
    // answer queued before the request is returned without waiting.
    while (answers.isEmpty()) {
      try {
        wait();
      } catch (InterruptedException ex) {
        Logger.getLogger(GuessingWindow.class.getName()).log(Level.SEVERE, null, ex);
      }
    }
    // Clearing the request makes paint draw an empty prompt line once the answer is taken.
    this.request = null;
    // Answers come out in the order Enter was pressed, so lines typed ahead are kept for later
    // requests.
    return answers.removeFirst();
  }

  @Override
  public synchronized void handleGameEvent(GuessingGame model, String event) {
    lastEvent = event;
  }

  @Override
  public String getPlayerName() {
    return playerName;
  }

  @Override
  public synchronized void handleKeyTyped(GuessingGame model, KeyEvent e) {
    char c = e.getKeyChar();
    // Enter queues even an empty line, and "x\b50\n" queues "50" because the backspace removes the
    // x.
    if (c == '\n') {
      answers.add(typed.toString());
      typed.setLength(0);
      notifyAll();
    } else if (c == '\b') {
      typed.setLength(Math.max(0, typed.length() - 1));
    } else if (!Character.isISOControl(c)) {
      typed.append(c);
    }
  }

  @Override
  public synchronized void paint(GuessingGame model, Graphics g) {
    int y = 30;
    g.drawString("Player: " + playerName, 20, y);
    // The game's list is copy-on-write, so iterating here while the game thread appends does not
    // throw ConcurrentModificationException.
    for (String guess : model.getGuesses()) {
      y += 20;
      g.drawString(guess, 20, y);
    }
    g.drawString(request == null ? "" : playerName + ": " + request, 20, 500);
    g.drawString("> " + typed, 20, 525);
    g.drawString(lastEvent, 20, 550);
  }
}
