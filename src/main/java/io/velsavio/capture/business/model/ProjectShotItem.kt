/*
 * Describes one shot item of a project: title, description, sample, caption flag, duration and
 * contribution count. It is compared by value over all eight fields.
 */
package io.velsavio.capture.business.model

class ProjectShotItem(
        val id: String,
        var projectId: String,
        val title: String,
        val description: String,
        val sample: String,
        private val caption: Boolean,
        val duration: Long,
        val totalContributions: Int) {


    override fun equals(other: Any?): Boolean =
            when (other) {
                is ProjectShotItem ->
                    id == other.id
                            && projectId == other.projectId
                            && title == other.title
                            && description == other.description
                            && sample == other.sample
                            && caption == other.caption
                            && duration == other.duration
                            && totalContributions == other.totalContributions
                else -> false
            }

    /**
     * Folds the fields with the multiplier 31. Duration is a Long hashed through its hashCode,
     * while totalContributions is added directly, so five contributions add 31 * previous + 5.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + projectId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + sample.hashCode()
        result = 31 * result + (if (caption) 1 else 0)
        result = 31 * result + duration.hashCode()
        result = 31 * result + totalContributions
        return result
    }

    override fun toString(): String {
        return "ProjectShotItem(id=$id, projectId=$projectId, title=$title, description=$description, sample=$sample, caption=$caption, duration=$duration, totalContributions=$totalContributions)"
    }


}
