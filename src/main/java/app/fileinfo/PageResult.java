package app.fileinfo;

import java.util.Objects;

public abstract class PageResult {

    /**
     * The private constructor limits subclasses to the nested Empty and Failure types.
     */
    private PageResult() {}

    public static final class Empty extends PageResult {
        /**
         * Empty carries no state, so this one shared instance can stand in for any other.
         */
        public static final Empty INSTANCE = new Empty();

        public Empty() {
            super();
        }
    }

    public static final class Failure extends PageResult {
        public final String message;

        public Failure(String message) {
            super();
            this.message = message;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Failure)) {
                return false;
            }
            Failure other = (Failure) o;
            return Objects.equals(message, other.message);
        }

        @Override
        public int hashCode() {
            return message.hashCode();
        }

        @Override
        public String toString() {
            return "Failure(message=" + message + ')';
        }
    }
}
