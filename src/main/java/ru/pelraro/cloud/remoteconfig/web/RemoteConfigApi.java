/*
 * Reactive contract for the remote-config calls: each method returns a Single that yields one
 * response object or an error.
 */
package ru.pelraro.cloud.remoteconfig.web;

import io.reactivex.Single;

import ru.pelraro.cloud.remoteconfig.net.CreateNewDevice$Response;
import ru.pelraro.cloud.remoteconfig.net.GetDeviceProfile$Response;
import ru.pelraro.cloud.remoteconfig.net.GetProfileVersion$Response;
import ru.pelraro.cloud.remoteconfig.net.GetUserProfile$Response;
import ru.pelraro.cloud.remoteconfig.net.SetDeviceProfile$Response;
import ru.pelraro.cloud.remoteconfig.net.SetUserProfile$Response;
import ru.pelraro.cloud.remoteconfig.net.data.DeviceProfile;
import ru.pelraro.cloud.remoteconfig.net.data.ProfileArg;

public interface RemoteConfigApi {
    
    Single<SetDeviceProfile$Response> setDeviceProfile(ProfileArg profileArg);
    /**
     * Takes a DeviceProfile, so a NewDeviceArg with its force_upd field can be passed as well.
     */
    Single<CreateNewDevice$Response> createNewDevice(DeviceProfile deviceProfile);
    Single<GetDeviceProfile$Response> getDeviceProfile(String deviceId);
    /**
     * These reads take only a device id; the account is not a parameter of this interface.
     */
    Single<GetProfileVersion$Response> getProfileVersion(String deviceId);
    Single<GetUserProfile$Response> getUserProfile(String deviceId);
    Single<SetUserProfile$Response> setUserProfile(ProfileArg profileArg);
    
}
