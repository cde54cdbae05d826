package apcsgamecontrolview;

import apcscvm.Control;
import apcscvm.View;
import apcsgame.GameControl;
import apcsgame.GameView;

/**
 * Stand-in for the apcsgamecontrolview course library (not served by any registry):
 * a GUI class that is at once a player's game control and view, and the
 * Control and View of a CVMProgram window.
 */
public interface GameControlView<GM>
     extends GameControl<GM>, GameView<GM>, Control<GM>, View<GM> {
}
