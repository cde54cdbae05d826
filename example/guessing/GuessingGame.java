package guessing;

import apcsgame.GameControl;
import apcsgame.GameModel;

import belmelix.BelmeLix;
import belmelix.SimpleTextViewImpl;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Example BelmeLix caller: a number-guessing game. The players guess in turn
 * until one of them finds the secret number, from 1 to 100.
 */
public class GuessingGame implements GameModel {

  private static final String[] PLAYERS = {"Alice", "Bob"};
  private static final String NAME = "Guessing Game";

  /**
   * Turns follow the order players were added; adding a name twice replaces its control but keeps
   * its first place in the turn order.
   */
  private final Map<String, GameControl> players = new LinkedHashMap<>();
  /**
   * A window's paint iterates the list returned by getGuesses while play adds to it. Copy-on-write
   * iteration works on a snapshot, so it never throws ConcurrentModificationException.
   */
  private final List<String> guesses = new CopyOnWriteArrayList<>();
  private int secret;

  @Override
  public void addPlayer(String name, GameControl control) {
    players.put(name, control);
  }

  @Override
  public void initialize(long seed) {
    // nextInt(100) gives 0 to 99, so the secret is 1 to 100. The same seed always gives the same
    // secret.
    secret = new Random(seed).nextInt(100) + 1;
    guesses.clear();
  }

  /** The guesses so far, each with its verdict.
   *
   * @return the guesses in the order they were made.
   */
  public List<String> getGuesses() {
    return guesses;
  }

  @Override
  public void play() {
    // The only way out is a right guess.
    while (true) {
      for (Map.Entry<String, GameControl> player : players.entrySet()) {
        int guess = askGuess(player.getValue());
        // Guesses outside 1 to 100 are not rejected: 0 counts as too low and 500 as too high.
        String verdict = guess < secret ? "too low" : guess > secret ? "too high" : "right";
        String line = player.getKey() + " guessed " + guess + ": " + verdict;
        guesses.add(line);
        tellAll(line);
        if (guess == secret) {
          tellAll(player.getKey() + " wins!");
          return;
        }
      }
    }
  }

  private int askGuess(GameControl player) {
    while (true) {
      String answer = player.handleInputRequest(this, "guess a number from 1 to 100");
      try {
        // The trim accepts " 42 ". Text that is not a number, or is too big for an int (such as
        // "99999999999"), throws and the player is asked again.
        return Integer.parseInt(answer.trim());
      } catch (NumberFormatException ex) {
        // Only the asking player is told of a rejected answer, and it is never added to the
        // guesses.
        player.handleGameEvent(this, "\"" + answer + "\" is not a number");
      }
    }
  }

  private void tellAll(String event) {
    for (GameControl player : players.values()) {
      player.handleGameEvent(this, event);
    }
  }

  /** Play the game for Alice and Bob.
   *
   * @param args the mode (text, gui or gui-text), then the time of a run to replay, if any.
   */
  public static void main(String[] args) {
    String mode = args.length > 0 ? args[0] : "text";
    boolean replay = args.length > 1;
    // A second argument that is not a number throws here, so no game starts.
    long logTime = replay ? Long.parseLong(args[1]) : 0L;
    if (mode.equals("text") && replay) {
      BelmeLix.launchTextBasedGameFromLog(GuessingGame.class, SimpleTextViewImpl.class, PLAYERS, logTime);
    } else if (mode.equals("text")) {
      BelmeLix.launchTextBasedGame(GuessingGame.class, SimpleTextViewImpl.class, PLAYERS);
    } else if (mode.equals("gui") && replay) {
      BelmeLix.launchGUIGameFromLog(GuessingGame.class, GuessingWindow.class, NAME, PLAYERS, logTime);
    } else if (mode.equals("gui")) {
      BelmeLix.launchGUIGame(GuessingGame.class, GuessingWindow.class, NAME, PLAYERS);
    } else if (mode.equals("gui-text") && replay) {
      BelmeLix.launchGUITextGameFromLog(GuessingGame.class, GuessingWindow.class, NAME, PLAYERS, logTime);
    } else if (mode.equals("gui-text")) {
      BelmeLix.launchGUITextGame(GuessingGame.class, GuessingWindow.class, NAME, PLAYERS);
    } else {
      // An unknown mode starts no game.
      System.out.println("usage: GuessingGame [text|gui|gui-text] [time of a run to replay]");
    }
  }
}
