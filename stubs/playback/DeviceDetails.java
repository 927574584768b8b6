// Stand-in for ExoPlayer's DeviceInfo under a readable name (a parameter type only).
package playback;

public class DeviceDetails {
}
