package adaction;

/**
 * Actions an ad view reports to its presenter; AdContract.AdPresenter listens to them.
 */
public interface AdActions {
    interface ActionListener {
    }
}
