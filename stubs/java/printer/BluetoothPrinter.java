// Stand-in for the Bluetooth receipt printer (a device): nothing is printed; every line it is sent is
// recorded, in order, in a list that tests can read.
package printer;

import java.util.ArrayList;
import java.util.List;

public class BluetoothPrinter {

    private static final BluetoothPrinter INSTANCE = new BluetoothPrinter();

    private final List<String> lines = new ArrayList<String>();
    private boolean connected;

    private BluetoothPrinter() {
    }

    public static BluetoothPrinter getInstance() {
        return INSTANCE;
    }

    /** Opens the paired printer; the stand-in always finds it. */
    public synchronized boolean connect() {
        connected = true;
        return true;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public synchronized void disconnect() {
        connected = false;
    }

    /** One text line; a large font is recorded with the prefix "[L] ". */
    public synchronized void printText(String text, boolean largeFont) {
        checkConnected();
        lines.add(largeFont ? "[L] " + text : text);
    }

    /** Recorded as "[BARCODE] " + code. */
    public synchronized void printBarcode(String code) {
        checkConnected();
        lines.add("[BARCODE] " + code);
    }

    /** Recorded as "[IMAGE] " + url. */
    public synchronized void printImage(String url) {
        checkConnected();
        lines.add("[IMAGE] " + url);
    }

    /** Feeds the paper; each fed line is recorded as an empty line. */
    public synchronized void feed(int count) {
        checkConnected();
        for (int i = 0; i < count; i++) {
            lines.add("");
        }
    }

    /** Everything sent so far, oldest first. */
    public synchronized List<String> getPrintedLines() {
        return new ArrayList<String>(lines);
    }

    public synchronized void clear() {
        lines.clear();
    }

    private void checkConnected() {
        if (!connected) {
            throw new IllegalStateException("printer not connected");
        }
    }
}
