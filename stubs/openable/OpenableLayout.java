// Stand-in for AndroidX customview's Openable: a layout that can be opened (the drawer).
package openable;

public interface OpenableLayout {
    void open();
}
