package apcswatershed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the apcswatershed course library (not served by any registry):
 * a thread that copies all that one input stream carries to every output it
 * was given, flushing as it goes.
 * It ends when its input ends or its pipe breaks because the writing thread
 * has ended; a pipe that is never written ends it once the thread that made
 * the pump has ended.
 */
public class MuxPump extends Thread {

  private final InputStream in;
  private final List<OutputStream> outs = new ArrayList<>();
  private final Thread maker = Thread.currentThread();

  public MuxPump(InputStream is) {
    in = is;
  }

  public void addOut(OutputStream os) {
    outs.add(os);
  }

  @Override
  public void run() {
    byte[] buffer = new byte[4096];
    try {
      while (in.available() == 0) {
        if (!maker.isAlive() && in.available() == 0) {
          return;
        }
        Thread.sleep(10L);
      }
      int n;
      while ((n = in.read(buffer)) != -1) {
        for (OutputStream os : outs) {
          os.write(buffer, 0, n);
          os.flush();
        }
      }
    } catch (IOException | InterruptedException ex) {
      // the pipe broke or the pump was stopped: nothing more to pass on
    }
  }
}
