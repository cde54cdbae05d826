/*
 * Answers input requests from a previously written log, one line per request, and afterwards from
 * a wrapped control or from the text console. Every answer it returns is logged again, so a
 * replayed run produces a complete log of its own.
 */
package belmelix;

import apcsgame.GameControl;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LoggingTextBasedGameControlFromLogFile<GM>
extends LoggingTextBasedGameControl<GM> {

	private Scanner login;
	private GameControl<GM> innerControl;

	public LoggingTextBasedGameControlFromLogFile(String pn, SimpleTextView v, OutputStream logos, InputStream logis) {
		super(pn, v, logos);
		login = new Scanner(logis);
		innerControl = null;
	}

	public LoggingTextBasedGameControlFromLogFile(String pn, SimpleTextView v, OutputStream logos, InputStream logis, GameControl ic) {
		super(pn, v, logos);
		login = new Scanner(logis);
		innerControl = ic;
	}

	// Replays logged answers first, then falls back to the inner control or the text input.
	@Override
	public String handleInputRequest(GM gm, String request) {
		if (login.hasNextLine()) {
			try {
				// The pause applies only to replayed answers; an interrupt is logged and the
				// answer is still returned.
				Thread.sleep(10L);
			} catch (InterruptedException ex) {
				Logger.getLogger(LoggingTextBasedGameControlFromLogFile.class.getName()).log(Level.SEVERE, null, ex);
			}
			String result = login.nextLine();
			// Replayed lines bypass the parent's handleInputRequest, so they must be logged here
			// to reach the new log.
			logResult(result);
			return result;
		} else if (innerControl != null) {
			String result =  innerControl.handleInputRequest(gm, request);
			logResult(result);
			return result;
		} else {
			// No logResult here: the parent override already logs what it reads, so adding one
			// would write each answer twice.
			return super.handleInputRequest(gm, request);
		}
	}

	@Override
	public void handleGameEvent(GM gm, String event) {
		// With an inner control, events go only to it and are not printed.
		if (innerControl != null) {
			innerControl.handleGameEvent(gm, event);
		} else {
			super.handleGameEvent(gm, event);
		}
	}
}
