package com.valsafen.android.internal.source;

import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.TypedSource;

import java.util.ArrayList;
import java.util.List;

public class YoSpaceSourceHelper {

    public static SourceDescription createCopyWithOtherSource(SourceDescription source, TypedSource yospaceTypedSource, String sourceUrl) {
        List<TypedSource> newTypedSources = new ArrayList<>(source.getSources().size());
        for (TypedSource oldSource : source.getSources()) {
            //only the yospace typed source gets the new source url
            if (oldSource.equals(yospaceTypedSource)) {
                TypedSource newTypedSource = TypedSourceHelperInternal.createCopyWithOtherSource(oldSource, sourceUrl);
                newTypedSources.add(newTypedSource);
            } else {
                //keep the reference to the original the ones that are not parsed by yospace
                newTypedSources.add(oldSource);
            }
        }
        return SourceDescriptionHelperInternal.createCopyWithOtherSources(source, newTypedSources);
    }
}
