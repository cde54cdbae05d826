package belmelix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** The tests' console, a short logged run to replay, and the newest run's logs. */
class Runs {

  /** The time of a logged run in which Alice's log runs out before the secret, 29. */
  static final long SHORT = 1L;

  /** Feed the console the answers (before the console Scanner is made), catch what is printed, and write the short run. */
  static ByteArrayOutputStream console(String answers) throws IOException {
    // The out stream flushes on every println, so assertShown sees the text without waiting for a
    // flush.
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setIn(new ByteArrayInputStream(answers.getBytes()));
    System.setOut(new PrintStream(out, true));
    // The name "test run <time>" under "test runs" is what newest() parses. A time of 1 is lower
    // than that of any real run, so newest() never picks this run over one made after it.
    File dir = new File("test runs/test run " + SHORT);
    dir.mkdirs();
    // "abc" is not a number, so replaying it makes the game ask Alice again.
    Files.writeString(new File(dir, "Alice.txt").toPath(), "abc\n50\n");
    Files.writeString(new File(dir, "Bob.txt").toPath(), "20\n");
    return out;
  }

  static File newest() {
    // Every entry under "test runs" must be named "test run " followed by a number, or parseLong
    // throws.
    return Arrays.stream(new File("test runs").listFiles())
        .max(Comparator.comparingLong(f -> Long.parseLong(f.getName().substring("test run ".length()))))
        .get();
  }

  /** Asserts that the player's log in the run holds these lines, once it does or 10 s have passed. */
  static void assertLog(File run, String player, String... expected) throws Exception {
    File log = new File(run, player + ".txt");
    List<String> lines = List.of();
    // The log is read again every 50 ms, up to 200 times. A log that does not exist yet counts as
    // empty.
    for (int i = 0; i < 200 && !lines.equals(List.of(expected)); i++) {
      Thread.sleep(50L);
      lines = log.exists() ? Files.readAllLines(log.toPath()) : List.of();
    }
    assertEquals(List.of(expected), lines);
  }

  /** Asserts that the console shows each of these texts, once it does or 10 s have passed (views and echoes come through pumps). */
  static void assertShown(ByteArrayOutputStream console, String... texts) throws Exception {
    for (int i = 0; i < 200 && !Arrays.stream(texts).allMatch(console.toString()::contains); i++) {
      Thread.sleep(50L);
    }
    for (String text : texts) {
      assertTrue(console.toString().contains(text), console.toString());
    }
  }
}
