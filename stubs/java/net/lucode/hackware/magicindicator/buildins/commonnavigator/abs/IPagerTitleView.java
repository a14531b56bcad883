// Replacement for the MagicIndicator library (net.lucode.hackware): only what this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A title in the navigator's row; told when it becomes the selected one and when it stops being it. */
public interface IPagerTitleView {

    void onSelected();

    void onDeselected();
}
