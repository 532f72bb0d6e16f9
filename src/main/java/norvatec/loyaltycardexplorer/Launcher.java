/*
 * Starts the program by installing a process-wide handler that shows any uncaught exception's
 * message in an error dialog. It then builds and shows the Gui, with the fake registry and card
 * service, on the Swing event thread.
 */
package norvatec.loyaltycardexplorer;

import norvatec.loyaltycardexplorer.api.LocationRegistryFake;
import norvatec.loyaltycardexplorer.api.LoyaltyCardServiceFake;

import javax.swing.SwingUtilities;

public class Launcher {

  public static void main(String[] args) {
    initGlobalExceptionHandler();

    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        Driver driver = new Driver(new Gui(), new LocationRegistryFake(), new LoyaltyCardServiceFake());
        driver.showGui();
      }
    });
  }

  private static void initGlobalExceptionHandler() {
    Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
      @Override
      public void uncaughtException(Thread t, Throwable e) {
        Gui.alertOnError(e.getMessage());
      }
    });
  }

}
