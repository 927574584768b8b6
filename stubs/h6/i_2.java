// Stand-in for the Mobile Ads load error.
package h6;

public class i_2 {
}
