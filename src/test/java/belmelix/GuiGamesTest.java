/*
 * Drives the GUI launchers end to end against the guessing game. The tests run in a fixed order
 * because they share one redirected console whose answers are used up in turn, and both replays
 * read the short run written at setup. Windows are found by polling their titles, and keys are
 * sent as KEY_TYPED events on the event thread. Results are checked through the game thread
 * ending, the new run's player logs or the console text.
 */
package belmelix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import guessing.GuessingGame;
import guessing.GuessingWindow;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Set;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The GUI launchers, with answers from the windows or the console. Needs a display. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GuiGamesTest {

  private static final String[] PLAYERS = {"Alice", "Bob"};
  private static ByteArrayOutputStream console;

  @BeforeAll
  static void console() throws Exception {
    // With the secret 29, the GUI text game takes 50 for Alice (too high), 20 for Bob (too low),
    // then 29 for Alice (right).
    console = Runs.console("50\n20\n29\n29\n"); // the GUI text game's answers, then Alice's once her log runs out in its replay
  }

  /** The window of that title, once it shows. */
  private static Frame window(String title) throws InterruptedException {
    // Polls 200 times, 50 ms apart, so it gives up after about 10 s.
    for (int i = 0; i < 200; i++) {
      for (Frame f : Frame.getFrames()) {
        if (title.equals(f.getTitle()) && f.isShowing()) {
          return f;
        }
      }
      Thread.sleep(50L);
    }
    throw new AssertionError("no window " + title);
  }

  /** Type the keys into the window, as its key listener gets them. */
  private static void type(Frame window, String keys) throws Exception {
    // The window's key listener sits on its content pane, so the events go there.
    Component c = ((javax.swing.JFrame) window).getContentPane();
    for (char k : keys.toCharArray()) {
      // invokeAndWait handles each key on the event thread, and in order, before the next one is
      // sent.
      SwingUtilities.invokeAndWait(() -> c.dispatchEvent(
          new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, k)));
    }
  }

  @Test
  @Order(1)
  void guiGameIsPlayedInTheWindows() throws Exception {
    // Taking the threads before the launch lets the game thread be found as the new one whose
    // class is nested in BelmeLix.
    Set<Thread> before = Thread.getAllStackTraces().keySet();
    BelmeLix.launchGUIGame(GuessingGame.class, GuessingWindow.class, "GUI game", PLAYERS);
    Thread game = Thread.getAllStackTraces().keySet().stream()
        .filter(t -> !before.contains(t) && t.getClass().getName().startsWith("belmelix.BelmeLix$"))
        .findFirst().get();
    Frame alice = window("GUI game : Alice");
    assertEquals(new Dimension(800, 600), alice.getSize());
    type(alice, "x\b50\n");
    type(window("GUI game : Bob"), "20\n");
    type(alice, "29\n");
    // play returns only after a right guess, so a thread still alive after 10 s means no one won.
    game.join(10000L);
    assertFalse(game.isAlive(), "the game reached no winner");
  }

  @Test
  @Order(2)
  void guiReplayTakesTheLogThenTheWindow() throws Exception {
    // Alice's short log gives "abc", then "50", and Bob's gives "20". When Alice's log runs out,
    // her 29 is typed in her window. The new run's log records every answer, including the
    // unparsable one.
    BelmeLix.launchGUIGameFromLog(GuessingGame.class, GuessingWindow.class, "GUI replay", PLAYERS, Runs.SHORT);
    // The newest run is the directory whose name ends in the largest time.
    File run = Runs.newest();
    type(window("GUI replay : Alice"), "29\n");
    Runs.assertLog(run, "Alice", "abc", "50", "29");
    Runs.assertLog(run, "Bob", "20");
  }

  @Test
  @Order(3)
  void guiTextGameTakesTheConsole() throws Exception {
    BelmeLix.launchGUITextGame(GuessingGame.class, GuessingWindow.class, "GUI text game", PLAYERS);
    window("GUI text game : Alice");
    window("GUI text game : Bob");
    // These lines prove that the GUI text game reads its answers from the console and prints its
    // views there.
    Runs.assertShown(console, "Bob: guess a number from 1 to 100\nBob guessed 20: too low", "Alice guessed 29: right");
  }

  @Test
  @Order(4)
  void guiTextReplayTakesTheLogThenTheConsole() throws Exception {
    BelmeLix.launchGUITextGameFromLog(GuessingGame.class, GuessingWindow.class, "GUI text replay", PLAYERS, Runs.SHORT);
    File run = Runs.newest();
    // Waiting on a window only confirms the launch. Alice's final 29 comes from the last console
    // line.
    window("GUI text replay : Bob");
    Runs.assertLog(run, "Alice", "abc", "50", "29");
    Runs.assertLog(run, "Bob", "20");
  }
}
