package membercards

/** The host's member-card pages. */
object MemberCardRoutes {
    const val manager = "torlanix://member-cards/manager"
}
