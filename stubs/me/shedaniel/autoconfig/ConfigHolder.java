// Stand-in for AutoConfig (not served here): the live instance of one registered config and its file I/O.
package me.shedaniel.autoconfig;

public interface ConfigHolder<T extends ConfigData> {
    T getConfig();

    void save();

    boolean load();
}
