/*
 * Holds a project's id, name, thumbnail URL and open flag, with equality and hashing over all four
 * fields.
 */
package io.velsavio.capture.business.model

class ProjectMetadata(

        val projectId:String,
        val name:String,
        val thumbnailURL:String,
        val open:Boolean
) {

    override fun equals(other: Any?): Boolean =
            when (other) {
                is ProjectMetadata ->
                    projectId==other.projectId
                                && name == other.name
                                && thumbnailURL == other.thumbnailURL
                        && open == other.open
                else -> false
            }

    /**
     * For example, if all three strings hash to zero, an open project hashes to 1 and a closed one
     * to 0.
     */
    override fun hashCode(): Int {
        var result = projectId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + thumbnailURL.hashCode()
        result = 31 * result + (if (open) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ProjectMetadata(projectId=$projectId, name=$name, thumbnailURL=$thumbnailURL, open=$open)"
    }


}
