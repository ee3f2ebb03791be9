// Stand-in for Architectury API (not served here): the side a piece of code runs on.
package dev.architectury.utils;

public enum Env {
    CLIENT,
    SERVER
}
