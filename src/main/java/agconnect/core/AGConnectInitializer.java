package agconnect.core;

public abstract class AGConnectInitializer {
    /**
     * Created eagerly when the class is first loaded.
     */
    private static final AGConnectInitializer defaultInstance = new com.huawei.agconnect.core.a.a_2();

    /**
     * callback when init action finish.
     */
    public interface FinishCallback {
        /**
         * finish callback.
         */
        void onFinish();
    }

}
