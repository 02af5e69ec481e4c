package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import java.util.List;

import unnamed.BodyTypeProvider;
import unnamed.RequestApi;

/**
 * Request with no body fields; only its Result type carries data.
 */
public class GroupActiveConfigurationApi implements RequestApi, BodyTypeProvider {

    @NonNull
    @Override
    public String getApi() {
        return Api.groupActiveConfiguration;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * The type Result.
     */
    public static class Result {

        /**
         * Null when the response leaves it out, so callers need a null check before iterating.
         */
        private List<ActionsDTO> actions;
        /**
         * An absent value reads as 0, the same as a real limit of zero.
         */
        private int dailyLimit;
        /**
         * Here an int, while QrCodeResolverApi holds gid as a String.
         */
        private int gid;
        private int id;
        /**
         * No order is imposed here; whoever picks a level by minScore must sort or scan the whole
         * list.
         */
        private List<LevelsDTO> levels;

        /**
         * Gets actions.
         *
         * @return the actions
         */
        public List<ActionsDTO> getActions() {
            return actions;
        }

        /**
         * Gets daily limit.
         *
         * @return the daily limit
         */
        public int getDailyLimit() {
            return dailyLimit;
        }

        /**
         * Gets gid.
         *
         * @return the gid
         */
        public int getGid() {
            return gid;
        }

        /**
         * Gets id.
         *
         * @return the id
         */
        public int getId() {
            return id;
        }

        /**
         * Gets levels.
         *
         * @return the levels
         */
        public List<LevelsDTO> getLevels() {
            return levels;
        }

        /**
         * Sets actions.
         *
         * @param actions the actions
         */
        public void setActions(List<ActionsDTO> actions) {
            // Stores the list reference as given; later changes to that list show up here.
            this.actions = actions;
        }

        /**
         * Sets daily limit.
         *
         * @param dailyLimit the daily limit
         */
        public void setDailyLimit(int dailyLimit) {
            this.dailyLimit = dailyLimit;
        }

        /**
         * Sets gid.
         *
         * @param gid the gid
         */
        public void setGid(int gid) {
            this.gid = gid;
        }

        /**
         * Sets id.
         *
         * @param id the id
         */
        public void setId(int id) {
            this.id = id;
        }

        /**
         * Sets levels.
         *
         * @param levels the levels
         */
        public void setLevels(List<LevelsDTO> levels) {
            this.levels = levels;
        }

        /**
         * The type Actions dto.
         */
        public static class ActionsDTO {
            private String actionType;
            /**
             * A long, but the setter takes a long too, so no narrowing happens.
             */
            private long score;

            /**
             * Gets action type.
             *
             * @return the action type
             */
            public String getActionType() {
                return actionType;
            }

            /**
             * Gets score.
             *
             * @return the score
             */
            public long getScore() {
                return score;
            }

            /**
             * Sets action type.
             *
             * @param actionType the action type
             */
            public void setActionType(String actionType) {
                this.actionType = actionType;
            }

            /**
             * Sets score.
             *
             * @param score the score
             */
            public void setScore(long score) {
                this.score = score;
            }
        }

        /**
         * The type Levels dto.
         */
        public static class LevelsDTO {
            private String alias;
            /**
             * A string, so compare it as text, not as a number.
             */
            private String level;
            /**
             * Held as a long, but setMinScore takes an int, so any value set through it fits the
             * int range.
             */
            private long minScore;

            /**
             * Gets alias.
             *
             * @return the alias
             */
            public String getAlias() {
                return alias;
            }

            /**
             * Gets level.
             *
             * @return the level
             */
            public String getLevel() {
                return level;
            }

            /**
             * Gets min score.
             *
             * @return the min score
             */
            public long getMinScore() {
                return minScore;
            }

            /**
             * Sets alias.
             *
             * @param alias the alias
             */
            public void setAlias(String alias) {
                this.alias = alias;
            }

            /**
             * Sets level.
             *
             * @param level the level
             */
            public void setLevel(String level) {
                this.level = level;
            }

            /**
             * Sets min score.
             *
             * @param minScore the min score
             */
            public void setMinScore(int minScore) {
                // The int is widened to long on assignment; a value above the int range has to
                // come from somewhere other than this setter.
                this.minScore = minScore;
            }
        }
    }
}
