/*
 * Watches the device's orientation and, when the phone is turned face down, opens
 * PinCodeCheckerActivity to lock the app behind the PIN. init() creates one process-wide instance
 * with the application context. The constructor picks the rotation-vector sensor if present,
 * otherwise the accelerometer and magnetometer pair, and builds the matching listener.
 * startMonitoring() registers that listener only when the preference enables the lock and a PIN is
 * set. Both listeners turn readings into angles and pass them to tryLock(). The first face-down
 * reading shows the PIN screen and unregisters the listener; the faceDown, faceDownCount and
 * blocked fields decide what later readings do.
 */
package ru.pelraro.cloud.feature.protectionandsecurity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.TextUtils;

import accesscontrol.AccessControlAnalytics;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.ui.views.PinCodeCheckerActivity;
import ru.pelraro.cloud.utils.Preferences;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class ScreenFaceDownBlocker {
    /**
     * Null until init() runs, and getInstance() returns it unchanged.
     */
    private static volatile ScreenFaceDownBlocker instance = null;
    /**
     * True while the listener is registered with SensorManager; it stops startMonitoring and
     * stopMonitoring from registering or unregistering twice.
     */
    private volatile boolean registered;
    /**
     * Set only at the end of the constructor, once a sensor set and its listener exist;
     * isSensorAvailable() reports it.
     */
    private volatile boolean initialized = false;
    private Sensor rotationVectorSensor;
    private SensorManager sensorManager;
    private SensorEventListener sensorListener;

    private Sensor accelerometerSensor;
    private Sensor magnetometerSensor;

    // 0 — rotation vector
    // 1 — acc + magnetometer
    private int sensorMode;
    /**
     * 300 ms in nanoseconds (300 × 1,000,000); dividing by 1000 in startMonitoring gives 300,000
     * µs, the sampling period for the accelerometer and magnetometer.
     */
    private static final long TIMESTAMP_DELAY_MS = 300 * 1000000L;
    private static final int COUNT_TO_LOCK = 5;
    /**
     * Index of pitch in the azimuth, pitch, roll array that SensorManager.getOrientation fills.
     */
    private static final int MIN_INDEX = 1;
    private static final float FACE_DOWN_ANGLE = -60f;
    private static final float FACE_DOWN_ACCELEROMETER_ANGLE = 160f;

    /**
     * The last accuracy reported through onAccuracyChanged, shared by whichever listener is
     * active; it stays at -1 until the first report, so readings are accepted until then.
     */
    private int accuracy = -1;

    private long lastSensorTimestamp;

    /**
     * True from the moment the PIN screen is shown until enough upright readings arrive; while it
     * is true, a face-down reading does not start the activity again.
     */
    private boolean faceDown = false;
    private int faceDownCount = 0;

    /**
     * Set by reportFaceDown and never cleared, so that report is sent at most once per instance.
     */
    private boolean blocked = false;

    /**
     * Any early return leaves initialized false, so startMonitoring never registers anything when
     * no usable sensor set exists.
     */
    private ScreenFaceDownBlocker(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        if(sensorManager == null) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "sensor manager is null");
            return;
        }
        rotationVectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if(rotationVectorSensor != null) {
            sensorMode = 0;
        } else {
            accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            magnetometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

            if(accelerometerSensor == null || magnetometerSensor == null) {
                return;
            }
            sensorMode = 1;
        }

        if(sensorMode == 0) {
            sensorListener = createRotationVectorListener(context);
        } else if(sensorMode == 1) {
            sensorListener = createAccelerometerListener(context);
        }
        initialized = true;
    }

    /**
     * Reused on every rotation-vector event; 16 entries hold a 4×4 rotation matrix.
     */
    private float[] remappedMatrix = new float[16];
    private float[] rotationVectorMatrix = new float[16];

    public static ScreenFaceDownBlocker getInstance() {
        return instance;
    }

    private SensorEventListener createRotationVectorListener(Context context) {
        return new SensorEventListener() {
            @Override
            public void onAccuracyChanged(Sensor sensor, int val) {
                if (accuracy != val) {
                    accuracy = val;
                }
            }

            @Override
            public void onSensorChanged(SensorEvent sensorEvent) {
                // Readings are dropped while the sensor reports SENSOR_STATUS_UNRELIABLE.
                if (accuracy != SensorManager.SENSOR_STATUS_UNRELIABLE) {
                    SensorManager.getRotationMatrixFromVector(rotationVectorMatrix, sensorEvent.values);
                    // Remaps so the device X axis stays X and the device Z axis becomes Y before
                    // orientation is computed; if the remap fails, the reading is dropped.
                    boolean remapSuccess = SensorManager.remapCoordinateSystem(rotationVectorMatrix,
                            SensorManager.AXIS_X, SensorManager.AXIS_Z, remappedMatrix);
                    if (remapSuccess) {
                        float[] orientation = new float[3];
                        SensorManager.getOrientation(remappedMatrix, orientation);
                        // Only the pitch is converted to degrees. For example, a pitch of −75°
                        // gives tryLock(−60, −75), and −60 > −75 triggers the lock, while −30°
                        // does not.
                        orientation[MIN_INDEX] = (float) Math.toDegrees(orientation[MIN_INDEX]);
                        // Face down when the pitch falls below FACE_DOWN_ANGLE
                        tryLock(context, FACE_DOWN_ANGLE, orientation[MIN_INDEX], "TYPE_ROTATION_VECTOR");
                    }
                }
            }
        };
    }

    /**
     * Latest accelerometer and magnetometer samples; each event refreshes one of them, and the
     * rotation matrix is rebuilt from both.
     */
    private float[] accelerometerValues = new float[3];
    private float[] magnetometerValues = new float[3];
    private float[] rotationMatrix = new float[9];
    private float[] orientationAngles = new float[3];

    private SensorEventListener createAccelerometerListener(Context context) {
        return new SensorEventListener() {
            @Override
            public void onAccuracyChanged(Sensor sensor, int val) {
                if (accuracy != val) {
                    accuracy = val;
                }
            }

            @Override
            public void onSensorChanged(SensorEvent sensorEvent) {
                if (accuracy != SensorManager.SENSOR_STATUS_UNRELIABLE) {
                    if(sensorEvent.timestamp - lastSensorTimestamp < 300L) {
                        return;
                    }
                    lastSensorTimestamp = sensorEvent.timestamp;

                    // Each event refreshes only its own sensor's values; events of any other type
                    // are ignored.
                    if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                        System.arraycopy(sensorEvent.values, 0, accelerometerValues, 0, accelerometerValues.length);
                    } else if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                        System.arraycopy(sensorEvent.values, 0, magnetometerValues, 0, magnetometerValues.length);
                    } else {
                        return;
                    }

                    // The inclination matrix is not needed, so null is passed; when
                    // getRotationMatrix returns false, the reading is dropped.
                    boolean rotationOK = SensorManager.getRotationMatrix(rotationMatrix,
                            null, accelerometerValues, magnetometerValues);

                    if (rotationOK) {
                        SensorManager.getOrientation(rotationMatrix, orientationAngles);

                        // Преобразование радианов в градусы
                        orientationAngles[0] = (float) Math.toDegrees(orientationAngles[0]);
                        orientationAngles[1] = (float) Math.toDegrees(orientationAngles[1]);
                        orientationAngles[2] = (float) Math.toDegrees(orientationAngles[2]);

                        // The arguments come in the opposite order to the rotation-vector call, so
                        // the lock fires when |roll| exceeds 160°. For example, a roll of −170°
                        // gives 170 > 160 and locks, while 120° does not.
                        tryLock(context, Math.abs(orientationAngles[2]), FACE_DOWN_ACCELEROMETER_ANGLE, "TYPE_ACCELEROMETER");
                    }
                }
            }
        };
    }
    /**
     * A reading counts as face down when angle_1 > angle_2. With faceDown clear it shows the PIN
     * screen; with faceDown set it sends the one-time report instead. An upright reading while
     * faceDown is set raises faceDownCount, and the first upright reading after the count reaches
     * 5 clears faceDown, so the sixth upright reading after a lock re-arms it.
     */
    private void tryLock(Context context, float angle_1, float angle_2, String sensorType) {
        if(angle_1 > angle_2) {
            if(!faceDown) {
                showPinCodeCheck(context);
            } else {
                if(!blocked) {
                    reportFaceDown(sensorType);
                }
            }
        } else if(faceDown) {
            if(faceDownCount < COUNT_TO_LOCK) {
                faceDownCount++;
            } else {
                faceDown = false;
            }
        }
    }

    /**
     * The instance holds the application context, not the caller's; calls made once the instance
     * exists do nothing.
     */
    public static void init(Context context) {
        if(instance == null) {
            synchronized (ScreenFaceDownBlocker.class) {
                context = context.getApplicationContext();
                instance = new ScreenFaceDownBlocker(context);
            }
        }
    }

    /**
     * Registers only when not yet registered, the face-down lock preference is on, the stored PIN
     * is non-empty and the constructor found sensors. Rotation vector uses SENSOR_DELAY_GAME, and
     * the accelerometer pair uses a 300,000 µs period.
     */
    public void startMonitoring() {
        Preferences pref = Preferences.getInstance();
        if (!registered && pref.isFaceDownLockEnabled() && !TextUtils.isEmpty(pref.getPinCode())) {
            if (isSensorAvailable()) {
                if(sensorMode == 0) {
                    sensorManager.registerListener(sensorListener, rotationVectorSensor, SensorManager.SENSOR_DELAY_GAME);
                } else if(sensorMode == 1) {
                    sensorManager.registerListener(sensorListener, accelerometerSensor, (int) (TIMESTAMP_DELAY_MS/1000));
                    sensorManager.registerListener(sensorListener, magnetometerSensor, (int) (TIMESTAMP_DELAY_MS/1000));
                }

                CloudLoggerForJ.cLogT(getClass().getName(), () -> "1638 register");
                registered = true;
            }
        } else {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "16381 already registered or facedown block is disabled or pincode is empty!");
        }
    }

    public void disableBlocker(Context context) {
        Preferences.getInstance().setFaceDownBlockEnabled(false);
        stopMonitoring();
    }

    /**
     * The preference must be written first, because startMonitoring checks isFaceDownLockEnabled
     * and would otherwise skip registration.
     */
    public void enableBlocker(Context context) {
        Preferences.getInstance().setFaceDownBlockEnabled(true);
        startMonitoring();
    }

    /**
     * Does nothing unless registered; flush delivers any batched readings to the listener before
     * the sensors are unregistered.
     */
    public void stopMonitoring() {
        if (registered) {
            sensorManager.flush(sensorListener);
            if(sensorMode == 0) {
                sensorManager.unregisterListener(sensorListener, rotationVectorSensor);
            } else if(sensorMode == 1) {
                sensorManager.unregisterListener(sensorListener, accelerometerSensor);
                sensorManager.unregisterListener(sensorListener, magnetometerSensor);
            }
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "1638 unregister");
            registered = false;
        }
    }

    /**
     * Called on the first face-down reading. It unregisters at the end, so no further readings
     * arrive until startMonitoring runs again.
     */
    private void showPinCodeCheck(Context aContext) {
        /// блокируем
        AccessControlAnalytics.sendFaceDownLockAction();
        Intent lockIntent = new Intent(aContext, PinCodeCheckerActivity.class);
        // SINGLE_TOP and NEW_TASK are both kept; NEW_TASK is needed to start an activity
        // from the application context.
        lockIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        aContext.startActivity(lockIntent);
        faceDown = true;
        faceDownCount = 0;
        stopMonitoring();
    }


    /**
     * Sends a report through Analytics naming the sensor type, then sets blocked so that tryLock
     * does not send it again.
     */
    private void reportFaceDown(String sourceType) {
        Analytics.getInstance().sendDataToHockeyAppAsCrash(
                "ScreenFaceDownBlocker early lock and close",
                "Closing app after launch",
                "ScreeFaceDownBlocker detected facedown. Sensor type: "+sourceType);
        blocked = true;
    }

    /**
     * True only when the constructor found a usable sensor set and built its listener.
     */
    public boolean isSensorAvailable() {
        return initialized;
    }
}
