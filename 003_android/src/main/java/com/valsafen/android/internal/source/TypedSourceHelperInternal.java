package com.valsafen.android.internal.source;

import com.valsafen.android.api.source.TypedSource;

abstract class TypedSourceHelperInternal extends TypedSource {
    /**
     * This ensures other classes in the same package can extend the parent class
     *
     * @param src The original ValsaFen src to wrap
     */
    public TypedSourceHelperInternal(String src) {
        super(src);
    }

    public static TypedSource createCopyWithOtherSource(TypedSource source, String sourceUrl) {
        return replaceSource(source, sourceUrl);
    }
}
