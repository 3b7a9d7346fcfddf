package app.relation

/**
 * 家庭关系类型集合
 */
object RelationTypes {
    /**
     * 全部
     */
    @JvmField
    val relationTypes = arrayOf("spouse_partner", "child", "parent", "grand_parent", "sibling")

    /**
     * 最近
     */
    @JvmField
    val closeRelationTypes = arrayOf("spouse_partner", "child", "sibling")
}
