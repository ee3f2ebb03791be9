// Stand-in for AutoConfig (not served here): marker for a config model class; validatePostLoad runs after each load.
package me.shedaniel.autoconfig;

public interface ConfigData {
    default void validatePostLoad() throws ValidationException {
    }

    class ValidationException extends Exception {
        public ValidationException(String message) {
            super(message);
        }
    }
}
