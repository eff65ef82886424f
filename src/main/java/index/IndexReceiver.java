package index;

/** A screen whose toolbar takes its navigation icon as a drawable resource. */
public interface IndexReceiver {
    void setNavigationIconRes(int res);
}
