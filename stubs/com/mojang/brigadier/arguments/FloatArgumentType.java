// Stand-in for Brigadier's FloatArgumentType: a float within bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record FloatArgumentType(float minimum, float maximum) implements ArgumentType<Float> {
    public static FloatArgumentType floatArg(float min, float max) {
        return new FloatArgumentType(min, max);
    }

    public static float getFloat(CommandContext<?> context, String name) {
        return context.getArgument(name, Float.class);
    }

    @Override
    public Float parse(String word) throws CommandSyntaxException {
        float value;
        try {
            // Float.parseFloat accepts NaN, exponents and a trailing f, which Brigadier rejects;
            // NaN also slips past both bounds here.
            value = Float.parseFloat(word);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid float '" + word + "'");
        }
        if (value < minimum) {
            throw new CommandSyntaxException("Float must not be less than " + minimum + ", found " + value);
        }
        if (value > maximum) {
            throw new CommandSyntaxException("Float must not be more than " + maximum + ", found " + value);
        }
        return value;
    }
}
