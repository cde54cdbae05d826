/*
 * Tests the text launchers through the redirected console, and the text controls directly over
 * streams the test provides. The ordered tests use up the shared console answers in turn. The
 * unordered last test uses only its own streams. Results are checked in the per-run log files, the
 * console text and the reports of BelmeLix's logger.
 */
package belmelix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import guessing.GuessingGame;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The text launchers at the console, and the text controls over a caller's streams. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TextGamesTest {

  private static final String[] PLAYERS = {"Alice", "Bob"};
  private static ByteArrayOutputStream console;

  @BeforeAll
  static void console() throws Exception {
    // The empty first line makes Alice's first answer fail to parse before her 50, Bob's 20 and
    // her winning 29.
    console = Runs.console("\n50\n20\n29\n29\n"); // the text game's answers, then Alice's once her log runs out in its replay
  }

  @Test
  @Order(1)
  void textGameLogsEachAnswer() throws Exception {
    BelmeLix.launchTextBasedGame(GuessingGame.class, SimpleTextViewImpl.class, PLAYERS);
    File run = Runs.newest();
    // The empty answer appears as a blank log line, so answers are logged before they are parsed.
    Runs.assertLog(run, "Alice", "", "50", "29");
    Runs.assertLog(run, "Bob", "20");
    Runs.assertShown(console, "Game View for Alice\n", "Alice: guess a number from 1 to 100\n",
        "\"\" is not a number\n", "\n20\n", "Alice wins!\n"); // "\n20\n": Bob's answer is echoed
  }

  @Test
  @Order(2)
  void textReplayTakesTheLogThenTheConsole() throws Exception {
    BelmeLix.launchTextBasedGameFromLog(GuessingGame.class, SimpleTextViewImpl.class, PLAYERS, Runs.SHORT);
    File run = Runs.newest();
    Runs.assertLog(run, "Alice", "abc", "50", "29");
    Runs.assertLog(run, "Bob", "20");
  }

  @Test
  @Order(3)
  void textReplayOfAMissingLogIsReportedAndStartsNoGame() {
    ByteArrayOutputStream reports = new ByteArrayOutputStream();
    // Attaching a handler to BelmeLix's logger captures its reports. The flush below is needed
    // because StreamHandler buffers its output.
    StreamHandler handler = new StreamHandler(reports, new SimpleFormatter());
    Logger.getLogger(BelmeLix.class.getName()).addHandler(handler);
    // Only console output after this launch is checked, and the absence of "guess" means no
    // request was shown.
    int before = console.size();
    BelmeLix.launchTextBasedGameFromLog(GuessingGame.class, SimpleTextViewImpl.class, PLAYERS, 2L);
    handler.flush();
    // Logs are written only for run 1, so replaying run 2 finds no Alice.txt.
    assertTrue(reports.toString().contains("FileNotFoundException: test runs/test run 2/Alice.txt"), reports.toString());
    assertFalse(console.toString().substring(before).contains("guess"));
  }

  @Test
  void textControlsPlayOverTheCallersStreams() {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ByteArrayOutputStream log = new ByteArrayOutputStream();
    GuessingGame game = new GuessingGame();
    // In one turn Alice's "x" is rejected and her 29 wins, so Bob's empty stream is never read.
    game.addPlayer("Alice", new LoggingTextBasedGameControl<>("Alice",
        new ByteArrayInputStream("x\n29\n".getBytes()), out, new SimpleTextViewImpl<>("Alice"), log));
    game.addPlayer("Bob", new SimpleTextBasedGameControl<>("Bob",
        new ByteArrayInputStream(new byte[0]), out, new SimpleTextViewImpl<>("Bob")));
    game.initialize(1234L);
    game.play();
    assertEquals("x\n29\n", log.toString());
    // Requests and the "not a number" message go to Alice alone, while each event reaches both
    // controls writing to the same stream, so events appear twice.
    assertEquals("Alice: guess a number from 1 to 100\n\"x\" is not a number\n"
        + "Alice: guess a number from 1 to 100\nAlice guessed 29: right\nAlice guessed 29: right\n"
        + "Alice wins!\nAlice wins!\n", out.toString());
  }
}
