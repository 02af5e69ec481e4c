package com.lorbedor.base.view.custom;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.annotation.NonNull;

/** Hides a password behind a dot (•) per character, without showing the last typed one. */
public class PointerPasswordTransformationMethod extends PasswordTransformationMethod {
    private static final char DOT = '\u2022';

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // The mask keeps the source itself and asks it for its length on each call, so it follows
        // edits to that text.
        return new Masked(source);
    }

    private static final class Masked implements CharSequence {
        private final CharSequence source;

        Masked(CharSequence source) {
            this.source = source;
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public char charAt(int index) {
            // Every index gives the same bullet.
            return DOT;
        }

        @NonNull
        @Override
        public CharSequence subSequence(int start, int end) {
            return new Masked(source.subSequence(start, end));
        }

        @NonNull
        @Override
        public String toString() {
            char[] dots = new char[length()];
            java.util.Arrays.fill(dots, DOT);
            return new String(dots);
        }
    }
}
