package res;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class Ids {
    private Ids() {
    }

    public static final int deleteAction = R.id.deleteAction;
    public static final int clearAction = R.id.clearAction;
    public static final int list = R.id.list;
    public static final int container = R.id.container;
    public static final int resendByEmail = R.id.resendByEmail;
    public static final int graph = R.id.graph;
    public static final int enterPhoneFragment = R.id.enterPhoneFragment;
    public static final int fragmentTest = R.id.fragmentTest;
    public static final int action_enterPhoneFragment_to_enterPhoneCodeFragment = R.id.action_enterPhoneFragment_to_enterPhoneCodeFragment;
    public static final int action_enterPhoneFragment_to_enterEmailCodeFragment = R.id.action_enterPhoneFragment_to_enterEmailCodeFragment;
    public static final int plusButton = R.id.plusButton;
    public static final int minusButton = R.id.minusButton;
}
