/*
 * A read-only Gson model of the result-page reply: private fields are filled by reflection through
 * SerializedName and exposed only by getters. Data holds one object per optional section. Each
 * section extends Section, so every one carries the order the screen sorts by, and the comment and
 * ranking sections add their lists. A section missing from the JSON leaves its field null, so
 * callers check each getter before use.
 */
package com.module.network.entity.test;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The result screen's extra sections (tab/getResultPage): which sections to show and in which
 * order (temperature, device info, depth test, screen test), the device's user comments and the
 * ranking lists the device's total score is placed in. A missing section is not shown.
 */
@Keep
public class TestResultListDynamicLabel {
    /**
     * A missing isdata leaves 0, and a missing data leaves null.
     */
    @SerializedName("isdata")
    private int isData;
    @SerializedName("data")
    private Data data;
    @SerializedName("msg")
    private String msg;

    public int getIsData() {
        return isData;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The first four sections use the bare Section type and carry nothing but their order; the
     * comments and the rankings extend it with lists.
     */
    @Keep
    public static class Data {
        @SerializedName("temperature")
        private Section functionTemperature;
        @SerializedName("deviceInfo")
        private Section functionDeviceInfo;
        @SerializedName("depthTest")
        private Section functionDepthTest;
        @SerializedName("screenTest")
        private Section functionScreenTest;
        @SerializedName("deviceComment")
        private FunctionDeviceComment functionDeviceComment;
        @SerializedName("ranking")
        private FunctionRanking functionRanking;

        public Section getFunctionTemperature() {
            return functionTemperature;
        }

        public Section getFunctionDeviceInfo() {
            return functionDeviceInfo;
        }

        public Section getFunctionDepthTest() {
            return functionDepthTest;
        }

        public Section getFunctionScreenTest() {
            return functionScreenTest;
        }

        public FunctionDeviceComment getFunctionDeviceComment() {
            return functionDeviceComment;
        }

        public FunctionRanking getFunctionRanking() {
            return functionRanking;
        }

        /** A section of the result list, placed by its order (lower first). */
        @Keep
        public static class Section {
            /**
             * An absent order reads as 0, so such a section sorts ahead of one with order 1.
             */
            @SerializedName("order")
            private int order;

            public int getOrder() {
                return order;
            }
        }

        /**
         * Inherits order from Section, so Gson fills both order and list from the same JSON
         * object.
         */
        @Keep
        public static class FunctionDeviceComment extends Section {
            /**
             * Stays null, not empty, when the JSON has no list.
             */
            @SerializedName("list")
            private List<Comment> commentList;

            /**
             * Returns the deserialized list itself, or null when the key was missing.
             */
            public List<Comment> getCommentList() {
                return commentList;
            }

            /**
             * One user comment as the server sends it: level defaults to 0 and the text fields to
             * null.
             */
            @Keep
            public static class Comment {
                @SerializedName("level")
                private int level;
                @SerializedName("avatar")
                private String avatarURL;
                @SerializedName("username")
                private String userName;
                @SerializedName("region")
                private String region;
                @SerializedName("content")
                private String content;

                public int getLevel() {
                    return level;
                }

                public String getAvatarURL() {
                    return avatarURL;
                }

                public String getUserName() {
                    return userName;
                }

                public String getRegion() {
                    return region;
                }

                public String getContent() {
                    return content;
                }
            }
        }

        /**
         * Also a Section, so its order places the whole ranking block; inside it there is one
         * RankingList per kind of ranking.
         */
        @Keep
        public static class FunctionRanking extends Section {
            @SerializedName("list")
            private List<RankingList> rankingLists;

            /**
             * Returns the deserialized list itself, or null when the key was missing.
             */
            public List<RankingList> getRankingLists() {
                return rankingLists;
            }

            /** id 1: by score, 2: by price (model ids), 3: by matching score. */
            @Keep
            public static class RankingList {
                /**
                 * An absent id leaves 0, which matches none of the kinds above.
                 */
                @SerializedName("id")
                private int id;
                /**
                 * The same JSON key "list" as the outer ranking list, but one level deeper, where
                 * it holds the ranked items.
                 */
                @SerializedName("list")
                private List<RankingListItem> list;

                public int getId() {
                    return id;
                }

                public List<RankingListItem> getList() {
                    return list;
                }

                /**
                 * modelId is read as a long; a JSON number beyond the int range would fail in an
                 * int field.
                 */
                @Keep
                public static class RankingListItem {
                    @SerializedName("score")
                    private int score;
                    @SerializedName("modelId")
                    private long modelId;

                    public int getScore() {
                        return score;
                    }

                    public long getModelId() {
                        return modelId;
                    }
                }
            }
        }
    }
}
