// Stand-in for the QR-code camera scanner (a device, not rebuilt): the same typed-in scan as
// CaptureActivity.
package com.zxingqr;

import com.zxing.activity.CaptureActivity;

public class MipcaActivityCapture extends CaptureActivity {
}
