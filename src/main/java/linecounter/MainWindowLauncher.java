package linecounter;

    /**
	 * Launches the main window of the application.
	 */
    final class MainWindowLauncher implements Runnable {
        /**
         * Meant to run on the Swing event thread, where the window is built.
         */
        public void run() {
            new MainWindow();
        }
    }
