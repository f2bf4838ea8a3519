/*
 * An immutable option set made through the nested Builder; silent is false unless setSilent(true)
 * is called.
 */
package com.pelraria.busniess.login.bean;

/**
 * How a login result is applied (silent: no prompt of its own).
 */
public class LoginOptions {

    private final boolean silent;

    private LoginOptions(Builder builder) {
        // Copied once at build time, so later changes to the builder do not reach an instance that
        // is already built.
        this.silent = builder.silent;
    }

    public static class Builder {

        private boolean silent;

        public Builder setSilent(boolean silent) {
            this.silent = silent;
            return this;
        }

        public LoginOptions build() {
            return new LoginOptions(this);
        }
    }
}
