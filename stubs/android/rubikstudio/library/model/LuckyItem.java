// Stand-in for rubikstudio.library.model.LuckyItem (rubikstudio LuckyWheelView, not served): one
// wheel segment, with the fields SpinnerGameActivity fills.
package rubikstudio.library.model;

public class LuckyItem {
    public String topText;
    public int color;
}
