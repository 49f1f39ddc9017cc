// Stand-in for Realm's io.realm.RealmConfiguration: which database file and which model classes.
package io.realm;

import io.realm.annotations.RealmModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RealmConfiguration {
    final String name;
    /**
     * Only recorded in this stub and never compared with the stored schema, unlike Realm, which
     * uses it to decide whether a migration is needed.
     */
    final long schemaVersion;
    final boolean deleteRealmIfMigrationNeeded;
    final List<Class<? extends RealmObject>> classes;

    private RealmConfiguration(Builder builder) {
        name = builder.name;
        schemaVersion = builder.schemaVersion;
        deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
        classes = Collections.unmodifiableList(builder.classes);
    }

    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion;
        private boolean deleteRealmIfMigrationNeeded;
        private final List<Class<? extends RealmObject>> classes = new ArrayList<>();

        public Builder name(String filename) {
            name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        /** A stored table whose columns differ from the model is dropped and made anew. */
        public Builder deleteRealmIfMigrationNeeded() {
            deleteRealmIfMigrationNeeded = true;
            return this;
        }

        /** Realm's thread rules are not enforced here. */
        public Builder allowQueriesOnUiThread(boolean allow) {
            return this;
        }

        /**
         * The flag is ignored too; Realm throws on a write transaction on the UI thread unless
         * this is true.
         */
        public Builder allowWritesOnUiThread(boolean allow) {
            return this;
        }

        /** The model classes are the ones each module's @RealmModule(classes = ...) lists. */
        @SuppressWarnings("unchecked")
        public Builder modules(Object baseModule, Object... additionalModules) {
            List<Object> modules = new ArrayList<>();
            modules.add(baseModule);
            Collections.addAll(modules, additionalModules);
            for (Object module : modules) {
                RealmModule annotation = module.getClass().getAnnotation(RealmModule.class);
                if (annotation == null) {
                    throw new IllegalArgumentException(module.getClass() + " is not a @RealmModule");
                }
                for (Class<?> c : annotation.classes()) {
                    if (!classes.contains(c)) {
                        classes.add((Class<? extends RealmObject>) c);
                    }
                }
            }
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
