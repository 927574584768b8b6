// Stand-in for ExoPlayer's DeviceInfo (a parameter type only).
package f4;

public class m_2 extends playback.DeviceDetails {
}
