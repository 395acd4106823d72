// Stand-in for com.google.firebase.dynamiclinks.DynamicLink (Firebase Dynamic Links, a service that
// no longer exists): its Builder, with the calls InviteEarnFragment makes. There is no shortening
// service, so the "short" link is the long link itself.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DynamicLink {

    private DynamicLink() {
    }

    public static final class Builder {

        private Uri longLink;

        Builder() {
        }

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            final Uri link = longLink;
            return Tasks.<ShortDynamicLink>forResult(new ShortDynamicLink() {
                @Override
                public Uri getShortLink() {
                    return link;
                }

                // No preview page exists without the service: the link itself.
                @Override
                public Uri getPreviewLink() {
                    return link;
                }
            });
        }
    }
}
