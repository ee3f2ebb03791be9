// Stand-in for AutoConfig (not served here): the live instance of one registered config, saved to its file.
package me.shedaniel.autoconfig;

public interface ConfigHolder<T extends ConfigData> {
    T getConfig();

    void save();
}
