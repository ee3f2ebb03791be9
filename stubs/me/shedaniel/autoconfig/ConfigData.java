// Stand-in for AutoConfig (not served here): marker for a config model class.
package me.shedaniel.autoconfig;

public interface ConfigData {
}
