/*
 * Models the fast-login sheet's states as a sealed hierarchy, and each subclass tags itself with a
 * listener State and saves itself through the Serializer stream. Each subclass has a CREATOR whose
 * create reads fields in exactly the order serializeTo writes them, so changing one side without
 * the other breaks restoration. UsersLoading is a singleton with no fields, and every other
 * subclass calls the empty base serializeTo first, which adds nothing to the stream.
 */
package com.vk.auth.ui.fastlogin

import com.vk.auth.ui.fastlogin.VkFastLoginStateChangeListener.State
import com.vk.auth.utils.VkAuthPhone
import com.vk.core.serialize.Serializer

/**
 * Состояние шторки авторизации.
 */
sealed class VkFastLoginState(val state: State) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) = Unit

    /**
     * Состояние загрузки.
     */
    object UsersLoading : VkFastLoginState(State.LOADING) {

        @JvmField
        val CREATOR = object : Serializer.Creator<UsersLoading> {
            // Returns the singleton instead of a new instance, so a restored loading state is the
            // same object as before.
            override fun create(s: Serializer) = UsersLoading

            override fun newArray(size: Int) = arrayOfNulls<UsersLoading>(size)
        }
    }

    /**
     * Состояние успешно загруженных информаций о бесшовных авторизациях.
     *
     * @param [users] Список информации о бесшовных авторизациях с
     * цветом рамки и нижней иконкой.
     * @param [selectedUserIndex] Индекс выбранного пользователя
     */
    class LoadedUsers(
        val users: List<VkJalsaVelUiInfo>,
        var selectedUserIndex: Int,
        val disableTrackState: Boolean = false
    ) : VkFastLoginState(State.LOADED_USERS) {

        companion object {
            @JvmField
            val CREATOR = object : Serializer.Creator<LoadedUsers> {
                // Reads the users, then the index, then the flag, mirroring serializeTo; the index
                // is not checked against the list size here.
                override fun create(s: Serializer) = LoadedUsers(
                    users = s.readParcelableList(VkJalsaVelUiInfo::class.java.classLoader),
                    selectedUserIndex = s.readInt(),
                    disableTrackState = s.readBoolean()
                )

                override fun newArray(size: Int) = arrayOfNulls<LoadedUsers>(size)
            }
        }

        /**
         * Throws IndexOutOfBoundsException when the index lies outside users, for example index 2
         * with a two-item list; the index is a var, so whoever changes it must keep it in range.
         */
        val selectedUser: VkJalsaVelUiInfo
            get() = users[selectedUserIndex]

        override fun serializeTo(s: Serializer) {
            super.serializeTo(s)
            s.writeParcelableList(users)
            s.writeInt(selectedUserIndex)
            s.writeBoolean(disableTrackState)
        }

    }

    /**
     * Состояние с заранее переданным пользователем.
     */
    class ProvidedUser(
        val phone: String,
        val name: String?,
        val phoneMask: String?
    ) : VkFastLoginState(State.PROVIDED_USER) {

        companion object {
            @JvmField
            val CREATOR = object : Serializer.Creator<ProvidedUser> {
                // Because of the !! on phone, a stream holding null there makes restoration throw
                // NullPointerException, while name and phoneMask may come back null.
                override fun create(s: Serializer) = ProvidedUser(
                    phone = s.readString()!!,
                    name = s.readString(),
                    phoneMask = s.readString()
                )

                override fun newArray(size: Int) = arrayOfNulls<ProvidedUser>(size)
            }
        }

        override fun serializeTo(s: Serializer) {
            super.serializeTo(s)
            s.writeString(phone)
            s.writeString(name)
            s.writeString(phoneMask)
        }

    }

    /**
     * Состояние ввода телефона или логина.
     */
    data class EnterLogin(
        val phone: VkAuthPhone,
        val force: Boolean,
        val disableTrackState: Boolean = false,
        val isEmailAndPhoneAvailable: Boolean = false,
        val login: String = "",
        val isCreateAccountBtnAvailable: Boolean = false
    ) : VkFastLoginState(
        if (isEmailAndPhoneAvailable) {
            /**
             * With isEmailAndPhoneAvailable true the listener sees ENTER_LOGIN, and otherwise
             * ENTER_PHONE; a copy with a new flag value gets the matching state, since copy runs
             * the constructor again.
             */
            VkFastLoginStateChangeListener.State.ENTER_LOGIN
        } else {
            VkFastLoginStateChangeListener.State.ENTER_PHONE
        }
    ) {
        companion object {
            @JvmField
            val CREATOR = object : Serializer.Creator<EnterLogin> {
                // Both phone and login go through !!, so a null in either slot makes restoration
                // throw; login defaults to an empty string, not null.
                override fun create(s: Serializer) = EnterLogin(
                    phone = s.readParcelable(VkAuthPhone::class.java.classLoader)!!,
                    force = s.readBoolean(),
                    disableTrackState = s.readBoolean(),
                    isEmailAndPhoneAvailable = s.readBoolean(),
                    login = s.readString()!!,
                    isCreateAccountBtnAvailable = s.readBoolean()
                )

                override fun newArray(size: Int) = arrayOfNulls<EnterLogin>(size)
            }
        }

        override fun serializeTo(s: Serializer) {
            super.serializeTo(s)
            // This order fixes the read order in create: phone, force, disableTrackState,
            // isEmailAndPhoneAvailable, login, isCreateAccountBtnAvailable.
            s.writeParcelable(phone)
            s.writeBoolean(force)
            s.writeBoolean(disableTrackState)
            s.writeBoolean(isEmailAndPhoneAvailable)
            s.writeString(login)
            s.writeBoolean(isCreateAccountBtnAvailable)
        }
    }
}
