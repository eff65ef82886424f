package ru.pelraro.cloud.service.events;

public class ServiceEvents {

    public static class Auth {

        public static class LoginRequest {
            public final String login;
            public final String password;

            public LoginRequest(String login, String password) {
                this.login = login;
                this.password = password;
            }
        }
    }
}
