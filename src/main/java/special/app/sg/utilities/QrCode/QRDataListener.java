/*
 * One-method callback that receives a detected string; implementable as a lambda.
 */
package special.app.sg.utilities.QrCode;

public interface QRDataListener {
    void onDetected(String data);
}
