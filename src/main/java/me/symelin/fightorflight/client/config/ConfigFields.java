package me.symelin.fightorflight.client.config;

import blue.endless.jankson.Comment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import me.symelin.fightorflight.config.FofCategory;

/** Reflection over the config models: their fields, comments, categories, kinds and values. */
public final class ConfigFields {
    public enum Kind { BOOLEAN, INT, FLOAT, DOUBLE, STRING, STRING_LIST, OTHER }

    private ConfigFields() {
    }

    /** The model's public non-static fields, in declaration order. */
    public static List<Field> all(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            int mods = field.getModifiers();
            if (Modifier.isPublic(mods) && !Modifier.isStatic(mods)) {
                fields.add(field);
            }
        }
        return fields;
    }

    /** The field's Jankson comment, or "" without one. */
    public static String comment(Field field) {
        Comment comment = field.getAnnotation(Comment.class);
        return comment == null ? "" : comment.value();
    }

    /** The raw {@code "Name, description"} of the category the field belongs to; "" before any category. */
    public static String category(Field field) {
        String category = "";
        for (Field f : all(field.getDeclaringClass())) {
            FofCategory start = f.getAnnotation(FofCategory.class);
            if (start != null) {
                category = start.value();
            }
            if (f.equals(field)) {
                break;
            }
        }
        return category;
    }

    /** The mod reads every value live, so no field waits for a restart. */
    public static boolean requiresRestart(FofConfigPage page, Field field) {
        return false;
    }

    public static Kind kind(Field field) {
        Class<?> type = field.getType();
        if (type == boolean.class || type == Boolean.class) {
            return Kind.BOOLEAN;
        }
        if (type == int.class || type == Integer.class) {
            return Kind.INT;
        }
        if (type == float.class || type == Float.class) {
            return Kind.FLOAT;
        }
        if (type == double.class || type == Double.class) {
            return Kind.DOUBLE;
        }
        if (type == String.class) {
            return Kind.STRING;
        }
        if (type == String[].class) {
            return Kind.STRING_LIST;
        }
        return Kind.OTHER;
    }

    public static Object read(Field field, Object model) {
        try {
            return field.get(model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot read " + field.getName(), e);
        }
    }

    public static void write(Field field, Object model, Object value) {
        try {
            field.set(model, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot write " + field.getName(), e);
        }
    }

    /** A copy safe to store in another model: arrays are cloned, other values are immutable. */
    public static Object copy(Object value) {
        return value instanceof String[] array ? array.clone() : value;
    }
}
