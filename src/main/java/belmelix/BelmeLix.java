/*
 * Builds a game model and one control per player name by reflection, registers the controls,
 * initializes the model and runs its play loop, in six setups. The GUI launchers run play on a new
 * thread and then open an 800 by 600 window per player, each given the model; the text launchers
 * run play on the calling thread. Four launchers create a run directory under "test runs" named by
 * the current time in milliseconds and write each player's answers there, and the FromLog variants
 * replay answers from an earlier directory chosen by that time value. Checked reflection and I/O
 * failures are logged at SEVERE, not rethrown.
 */
package belmelix;

import apcscvm.CVMProgram;
import apcscvm.Control;
import apcscvm.View;

import apcsgame.GameControl;
import apcsgame.GameModel;

import apcsgamecontrolview.GameControlView;

import apcswatershed.MuxPump;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class provides several static methods supporting game development and
 * testing. Combinations of GameModels, GameControllerViews, and Players can be
 * run to produce debugging and analysis information.
 *
 */
public class BelmeLix {

  /** Launch a Game and GameView.
   *
   * @param gameClass    The class instance of the game model.
   * @param cvClass      The class instance of GUIs of the view and controller.
   * @param gameName     The title for the game window.
   * @param players      String[] names of the game's players.
   */
  public static void launchGUIGame(final Class gameClass,
                                   final Class cvClass,
                                   final String gameName,
                                   final String[] players) {
    // gameClass needs a public no-argument constructor and cvClass a public constructor taking one
    // String, or getConstructor throws NoSuchMethodException and nothing is launched. Each object
    // from cvClass is cast to GameControl here and to Control and View below; a failed cast is a
    // ClassCastException, which none of the catches handle, so it reaches the caller.
    try {
      Constructor gameConstructor = gameClass.getConstructor();
      final GameModel gm = (GameModel) gameConstructor.newInstance();
      Constructor GUIConstructor = cvClass.getConstructor(String.class);

      ArrayList<GameControl> cvs = new ArrayList<>();
      // One view-controller per name, registered with the model as that player's control and kept
      // so its window can be opened later; an empty players array starts a model with no players
      // and opens no windows.
      for (String pn : players) {
        GameControl cv = (GameControl) GUIConstructor.newInstance(pn);
        gm.addPlayer(pn, cv);
        cvs.add(cv);
      }
      // Every launcher in this class passes this same constant, so a replay run initializes its
      // model with the same value as the run whose log it reads.
      gm.initialize(1234L);
      // play runs on its own thread so this method can go on to open the windows and return; the
      // windows and the play thread then share gm.
      Thread t = new Thread() {
        @Override
        public void run() {
          gm.play();
        }
      };
      t.start();
      for (GameControl gcv : cvs) {
        // The title joins the game name and player name, e.g. gameName "Chess" and player "Blue"
        // give "Chess : Blue".
        new CVMProgram(gameName + " : " + gcv.getPlayerName(),
        800, 600, (Control) gcv, (View) gcv, gm).start();
      }
    } catch (NoSuchMethodException ex) {
      // Every catch here and in the other launchers does the same thing: log at SEVERE with no
      // message and return normally, so the caller cannot tell that launching failed.
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    } catch (SecurityException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    } catch (InstantiationException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    } catch (IllegalAccessException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    } catch (IllegalArgumentException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    } catch (InvocationTargetException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    }
  }

  /**
   * Replays a recorded GUI game: each player's answers are read line by line from "test runs/test
   * run <logTime>/<name>.txt" and, once that file is used up, come from the player's GUI control.
   * Every answer, replayed or new, is written to the same-named file in a fresh directory for this
   * run, so that file can serve as the log for a later replay.
   */
  public static void launchGUIGameFromLog(final Class gameClass,
                                          final Class cvClass,
                                          final String gameName,
                                          final String[] players,
                                          long logTime) {
    try {
      long time = System.currentTimeMillis();
      // The directory is named after the current time in milliseconds, e.g. a time of 5000 gives
      // "test runs/test run 5000"; that number is what a later call passes as logTime to replay
      // this run.
      File thisRunDir = new File("test runs/test run " + time);
      if (!thisRunDir.exists()) {
        thisRunDir.mkdirs();
      }
      Constructor gameConstructor = gameClass.getConstructor();
      final GameModel gm = (GameModel) gameConstructor.newInstance();
      Constructor GUIConstructor = cvClass.getConstructor(String.class);

      ArrayList<GameControl> cvs = new ArrayList<>();
      for (String pn : players) {
        // If logTime names no run or the player has no file there, this throws
        // FileNotFoundException, handled by the IOException catch; players added so far stay
        // registered but the game is never initialized or played.
        FileInputStream logfsin = new FileInputStream("test runs/test run " + logTime + "/" + pn + ".txt");
        // Creates or truncates this run's log file for the player.
        FileOutputStream logfsout = new FileOutputStream("test runs/test run " + time + "/" + pn + ".txt");
        GameControl cv = (GameControl) GUIConstructor.newInstance(pn);
        // The GUI control is wrapped, not added itself, and the wrapper gets no text view; the
        // wrapper forwards game events and post-log requests to it, while the unwrapped object
        // drives the window below.
        gm.addPlayer(pn, new LoggingTextBasedGameControlFromLogFile<>(pn, null, logfsout, logfsin, cv));
        cvs.add(cv);
      }
      gm.initialize(1234L);
      Thread t = new Thread() {
        @Override
        public void run() {
          gm.play();
        }
      };
      t.start();
      for (GameControl gcv : cvs) {
        new CVMProgram(gameName + " : " + gcv.getPlayerName(),
        800, 600, (Control) gcv, (View) gcv, gm).start();
      }
    } catch (InstantiationException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    } catch (IllegalAccessException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    } catch (NoSuchMethodException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    } catch (SecurityException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    } catch (IllegalArgumentException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    } catch (InvocationTargetException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    } catch (IOException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    }
  }

  /**
   * Like launchGUIGameFromLog, but the GUI objects only display: the player registered with the
   * model is a log-replaying text control with no inner control, so once its log runs out, answers
   * are typed on System.in after a prompt on System.out, and game events are printed there.
   */
  public static void launchGUITextGameFromLog(final Class gameClass,
                                              final Class cvClass,
                                              final String gameName,
                                              final String[] players,
                                              long logTime) {
    try {
      long time = System.currentTimeMillis();
      File thisRunDir = new File("test runs/test run " + time);
      if (!thisRunDir.exists()) {
        thisRunDir.mkdirs();
      }
      Constructor gameConstructor = gameClass.getConstructor();
      final GameModel gm = (GameModel) gameConstructor.newInstance();
      Constructor GUIConstructor = cvClass.getConstructor(String.class);

      ArrayList<GameControlView> cvs = new ArrayList<>();
      for (String pn : players) {
        FileInputStream logfsin = new FileInputStream("test runs/test run " + logTime + "/" + pn + ".txt");
        FileOutputStream logfsout = new FileOutputStream("test runs/test run " + time + "/" + pn + ".txt");
        // cvClass must yield a GameControlView; this object is used only for its window and is
        // never added to the model as a player.
        GameControlView cv = (GameControlView) GUIConstructor.newInstance(pn);
        gm.addPlayer(pn, new LoggingTextBasedGameControlFromLogFile<>(pn, null, logfsout, logfsin));
        cvs.add(cv);
      }
      gm.initialize(1234L);
      Thread t = new Thread() {
        @Override
        public void run() {
          gm.play();
        }
      };
      t.start();
      for (GameControlView gcv : cvs) {
        new CVMProgram(gameName + " : " + gcv.getPlayerName(),
        800, 600, gcv, gcv, gm).start();
      }
    } catch (InstantiationException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    } catch (IllegalAccessException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    } catch (NoSuchMethodException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    } catch (SecurityException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    } catch (IllegalArgumentException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    } catch (InvocationTargetException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    } catch (IOException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    }
  }

  /**
   * Opens a window per player for display while input comes from the console: each player's
   * control reads System.in, which all such controls share, and prints its prompt on System.out;
   * nothing is logged.
   */
  public static void launchGUITextGame(final Class gameClass,
                                       final Class cvClass,
                                       final String gameName,
                                       final String[] players) {
    try {
      Constructor gameConstructor = gameClass.getConstructor();
      final GameModel gm = (GameModel) gameConstructor.newInstance();
      Constructor GUIConstructor = cvClass.getConstructor(String.class);

      ArrayList<GameControlView> cvs = new ArrayList<>();
      for (String pn : players) {
        GameControlView cv = (GameControlView) GUIConstructor.newInstance(pn);
        // The console control has a null view, so it prints only the prompt; the window opened for
        // cv below is the only display of gm.
        gm.addPlayer(pn, new SimpleTextBasedGameControl<>(pn, null));
        cvs.add(cv);
      }
      gm.initialize(1234L);
      Thread t = new Thread() {
        @Override
        public void run() {
          gm.play();
        }
      };
      t.start();
      for (GameControlView gcv : cvs) {
        new CVMProgram(gameName + " : " + gcv.getPlayerName(),
        800, 600, gcv, gcv, gm).start();
      }
    } catch (InstantiationException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    } catch (IllegalAccessException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    } catch (NoSuchMethodException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    } catch (SecurityException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    } catch (IllegalArgumentException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    } catch (InvocationTargetException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    }
  }

  /**
   * Runs a console game on the calling thread, building one text view per player from
   * textViewClass, which needs a public (String, OutputStream) constructor and must yield a
   * SimpleTextView. Each player's answers and each view's output are echoed to System.out and
   * saved under this run's directory.
   */
  public static void launchTextBasedGame(final Class gameClass,
                                         Class textViewClass,
                                         final String[] playerNames) {
    try {
      long time = System.currentTimeMillis();
      File thisRunDir = new File("test runs/test run " + time);
      if (!thisRunDir.exists()) {
        thisRunDir.mkdirs();
      }
      // Class.newInstance also needs an accessible no-argument constructor on gameClass.
      final GameModel gm = (GameModel) gameClass.newInstance();
      Constructor viewConstructor = textViewClass.getConstructor(String.class, OutputStream.class);

      for (String s : playerNames) {
        // First pipe: the control writes its answer log into pos, and the pump reading pis is
        // given System.out and "<name>.txt" as outputs, so each answer is both shown and recorded.
        PipedInputStream pis = new PipedInputStream();
        PipedOutputStream pos = new PipedOutputStream(pis);
        MuxPump mp = new MuxPump(pis);
        mp.addOut(System.out);
        // Opened without append, so a duplicate player name reopens and truncates the same file.
        mp.addOut(new FileOutputStream("test runs/test run " + time + "/" + s + ".txt"));
        mp.start();
        // Second pipe: the view prints into pos2, and its pump is given System.out and output.txt
        // as outputs.
        PipedInputStream pis2 = new PipedInputStream();
        PipedOutputStream pos2 = new PipedOutputStream(pis2);
        MuxPump mp2 = new MuxPump(pis2);
        mp2.addOut(System.out);
        // Opened in append mode because each player's pump opens its own stream on the same
        // output.txt, so every view's text lands in one file.
        mp2.addOut(new FileOutputStream("test runs/test run " + time + "/output.txt", true));
        mp2.start();
        gm.addPlayer(s, new LoggingTextBasedGameControl<>(s, (SimpleTextView)viewConstructor.newInstance(s, pos2), pos));
      }
      gm.initialize(1234L);
      // Unlike the GUI launchers, play runs here and blocks until the game ends.
      gm.play();
    } catch (InstantiationException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    } catch (IllegalAccessException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    } catch (NoSuchMethodException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    } catch (SecurityException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    } catch (IllegalArgumentException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    } catch (InvocationTargetException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    } catch (IOException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    }
  }

  /**
   * Same setup as launchTextBasedGame, except each control first replays answers from "test
   * runs/test run <logtime>/<name>.txt" and only then reads System.in; replayed answers are also
   * written to this run's log, so the new run's files hold the full answer history.
   */
  public static void launchTextBasedGameFromLog(final Class gameClass,
                                                Class textViewClass,
                                                final String[] playerNames,
                                                long logtime) {
    try {
      long time = System.currentTimeMillis();
      File thisRunDir = new File("test runs/test run " + time);
      if (!thisRunDir.exists()) {
        thisRunDir.mkdirs();
      }
      final GameModel gm = (GameModel) gameClass.newInstance();
      Constructor viewConstructor = textViewClass.getConstructor(String.class, OutputStream.class);

      for (String s : playerNames) {
        PipedInputStream pis = new PipedInputStream();
        PipedOutputStream pos = new PipedOutputStream(pis);
        MuxPump mp = new MuxPump(pis);
        mp.addOut(System.out);
        mp.addOut(new FileOutputStream("test runs/test run " + time + "/" + s + ".txt"));
        mp.start();
        PipedInputStream pis2 = new PipedInputStream();
        PipedOutputStream pos2 = new PipedOutputStream(pis2);
        MuxPump mp2 = new MuxPump(pis2);
        mp2.addOut(System.out);
        mp2.addOut(new FileOutputStream("test runs/test run " + time + "/output.txt", true));
        mp2.start();
        // A missing earlier log throws FileNotFoundException, caught as IOException; players
        // already added and their pumps remain, but play is never called.
        FileInputStream login = new FileInputStream("test runs/test run " + logtime + "/" + s + ".txt");
        gm.addPlayer(s, new LoggingTextBasedGameControlFromLogFile<>(s, (SimpleTextView)viewConstructor.newInstance(s, pos2), pos, login));
      }
      gm.initialize(1234L);
      gm.play();
    } catch (InstantiationException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    } catch (IllegalAccessException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    } catch (NoSuchMethodException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    } catch (SecurityException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    } catch (IllegalArgumentException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    } catch (InvocationTargetException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    } catch (IOException ex) {
      Logger.getLogger(BelmeLix.class.getName()).log(Level.SEVERE, null, ex);
    }
  }
}
